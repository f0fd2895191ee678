/*
 * Tests an assertion entry point for Jackson JsonNode trees against one document parsed once
 * before any test runs. Each test starts from assertThat(json), follows a JSON Pointer or checks
 * array elements, and most pair a passing call with failing ones wrapped in assertThatThrownBy
 * that expect AssertionError.
 */
package tech.rennenix.assertj.jackson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static tech.rennenix.assertj.jackson.JsonNodeAssertions.assertThat;
import static tech.rennenix.assertj.jackson.JsonNodeAssertions.assertThatThrownBy;

class JsonNodeAssertTest {
    private static JsonNode json;

    @BeforeAll
    static void parse() throws Exception {
        // The two-element items array (names "a" and "b") and id "x" are the values the sizes and
        // names below rely on.
        json = new ObjectMapper().readTree("{\"items\": [{\"name\": \"a\"}, {\"name\": \"b\"}], \"id\": \"x\"}");
    }

    @Test
    void assertThatGivesJsonNodeAssertAndKeepsInheritedAssertions() {
        assertThat(assertThat(json)).isInstanceOf(JsonNodeAssert.class);
        assertThat("text").startsWith("te");
    }

    @Test
    void extractingFollowsPointerAndGivesMissingNodeWhenAbsent() {
        assertThat(json).extracting("/items/1/name").isEqualTo(new TextNode("b"));
        // An absent pointer yields a missing node, and extracting again from it still yields a
        // missing node rather than throwing.
        assertThat(json).extracting("/absent").extracting("/deeper").matches(JsonNode::isMissingNode);
    }

    @Test
    void asStringChecksTextAtPointer() {
        assertThat(json).asString("/id").isEqualTo("x");
        assertThatThrownBy(() -> assertThat(json).asString("/id").isEqualTo("y")).isInstanceOf(AssertionError.class);
    }

    @Test
    void hasSizePassesOnlyForArrayOfThatSize() {
        assertThat(json).extracting("/items").hasSize(2);
        assertThatThrownBy(() -> assertThat(json).extracting("/items").hasSize(3)).isInstanceOf(AssertionError.class);
        // The root has two fields, yet hasSize(2) fails, so size counts only array elements.
        assertThatThrownBy(() -> assertThat(json).hasSize(2)).isInstanceOf(AssertionError.class);
    }

    @Test
    void anySatisfyAndAllSatisfyCheckArrayElements() {
        var items = assertThat(json).extracting("/items");
        items.anySatisfy(item -> assertThat(item).asString("/name").isEqualTo("b"))
            .allSatisfy(item -> assertThat(item).asString("/name").isIn("a", "b"));
        assertThatThrownBy(() -> items.anySatisfy(item -> assertThat(item).asString("/name").isEqualTo("c")))
            .isInstanceOf(AssertionError.class);
        assertThatThrownBy(() -> items.allSatisfy(item -> assertThat(item).asString("/name").isEqualTo("a")))
            .isInstanceOf(AssertionError.class);
        // Even an empty consumer fails on the root object, so both checks require an array.
        assertThatThrownBy(() -> assertThat(json).anySatisfy(item -> { })).isInstanceOf(AssertionError.class);
        assertThatThrownBy(() -> assertThat(json).allSatisfy(item -> { })).isInstanceOf(AssertionError.class);
    }
}
