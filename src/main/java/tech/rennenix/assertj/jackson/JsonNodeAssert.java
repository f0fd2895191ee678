/*
 * AssertJ assertions over Jackson JsonNode trees. They walk to sub-nodes by JSON Pointer, check
 * array length and run caller requirements on array elements. Checks that pass return this so
 * calls can chain, while extracting and asString start a new assertion on the target node. The
 * array checks throw AssertionError when the node is not an array.
 */
package tech.rennenix.assertj.jackson;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.assertj.core.api.AbstractAssert;
import org.assertj.core.api.Assertions;
import org.assertj.core.api.ObjectAssert;

public class JsonNodeAssert extends AbstractAssert<JsonNodeAssert, JsonNode> {
    public JsonNodeAssert(JsonNode jsonNode) {
        this(jsonNode, JsonNodeAssert.class);
    }

    /**
     * Lets subclasses pass their own class on to AbstractAssert.
     */
    protected JsonNodeAssert(JsonNode jsonNode, Class<?> selfType) {
        super(jsonNode, selfType);
    }

    /**
     * jsonPointer is a path such as "/items/0"; an absent target gives a missing node instead
     * of null, so chained checks still run.
     */
    public JsonNodeAssert extracting(String jsonPointer) {
        return new JsonNodeAssert(actual.at(jsonPointer));
    }

    public ObjectAssert<String> asString(String jsonPointer) {
        // The value is read with asText, so a number such as 5 is compared as the text "5".
        return new ObjectAssert<>(actual.at(jsonPointer).asText());
    }

    public JsonNodeAssert hasSize(int wantedSize) {
        // Rejecting non-arrays first matters because size() on an object node counts its fields.
        if (!actual.isArray()) {
            throw new AssertionError(descriptionText());
        }
        if (actual.size() != wantedSize) {
            throw new AssertionError(descriptionText());
        }
        return this;
    }

    public JsonNodeAssert anySatisfy(Consumer<? super JsonNode> requirements) {
        // AssertJ fails this on an empty array, while allSatisfy on an empty array passes.
        Assertions.assertThat(arrayStream(actual)).anySatisfy(requirements);
        return this;
    }

    public JsonNodeAssert allSatisfy(Consumer<? super JsonNode> requirements) {
        Assertions.assertThat(arrayStream(actual)).allSatisfy(requirements);
        return this;
    }

    private Stream<JsonNode> arrayStream(JsonNode actual) {
        if (!actual.isArray()) {
            throw new AssertionError(descriptionText());
        }
        // ORDERED and a sequential stream keep elements in array order.
        return StreamSupport.stream(
            Spliterators.spliteratorUnknownSize(actual.iterator(), Spliterator.ORDERED),
            false
        );
    }
}
