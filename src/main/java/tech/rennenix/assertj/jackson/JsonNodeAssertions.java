/*
 * Extends AssertJ's Assertions so one static import gives the stock assertThat overloads plus the
 * JsonNode one.
 */
package tech.rennenix.assertj.jackson;

import com.fasterxml.jackson.databind.JsonNode;

import org.assertj.core.api.Assertions;

public class JsonNodeAssertions extends Assertions {
    public static JsonNodeAssert assertThat(JsonNode jsonNode) {
        return new JsonNodeAssert(jsonNode);
    }
}
