/*
 * Provides field readers for custom Jackson deserializers: each looks up a named child of a
 * JsonNode and returns the given default, or null, when the field is absent. Subclasses read the
 * tree once and fill their models through these helpers and existsInArray.
 */
package com.selmeria.api.deserializers;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

public abstract class BaseDeserializer<T> extends JsonDeserializer <T> {

    public Integer nodeFieldToInteger(JsonNode rootNode, String nodeName) {
        return nodeFieldToInteger(rootNode, nodeName, null);
    }

    /**
     * intValue boxes a primitive, so a present field always yields a value and the default applies
     * only to absent fields; a JSON null or non-numeric value reads as 0.
     */
    public Integer nodeFieldToInteger(JsonNode rootNode, String nodeName, Integer defaultValue) {
        JsonNode node = rootNode.get(nodeName);
        return (node != null) ? valueOrDefault(node.intValue(), defaultValue) : defaultValue;
    }

    public Long nodeFieldToLong(JsonNode rootNode, String nodeName) {
        return nodeFieldToLong(rootNode, nodeName, null);
    }

    public Long nodeFieldToLong(JsonNode rootNode, String nodeName, Long defaultValue) {
        JsonNode node = rootNode.get(nodeName);
        return (node != null) ? valueOrDefault(node.longValue(), defaultValue) : defaultValue;
    }

    public String nodeFieldToText(JsonNode rootNode, String nodeName) {
        return nodeFieldToText(rootNode, nodeName, null);
    }

    public String nodeFieldToText(JsonNode rootNode, String nodeName, String defaultValue) {
        JsonNode node = rootNode.get(nodeName);
        // textValue is null for non-text nodes, including JSON null, so those also fall back to
        // the default.
        return (node != null) ? valueOrDefault(node.textValue(), defaultValue) : defaultValue;
    }

    public Boolean nodeFieldToBoolean(JsonNode rootNode, String nodeName) {
        return nodeFieldToBoolean(rootNode, nodeName, null);
    }

    public Boolean nodeFieldToBoolean(JsonNode rootNode, String nodeName, Boolean defaultValue) {
        // Unlike the Integer, Long and Text readers, this reader and the Double reader accept a
        // null root node and return the fallback.
        return (rootNode != null && rootNode.get(nodeName) != null) ? valueOrDefault(rootNode.get(nodeName).booleanValue(), defaultValue) : defaultValue;
    }

    public Double nodeFieldToDouble(JsonNode rootNode, String nodeName) {
        return (rootNode != null && rootNode.get(nodeName) != null) ? rootNode.get(nodeName).doubleValue() : null;
    }

    /**
     * Example: {"requested":["Application"]} with "Application" gives true; any null argument, a
     * missing field or a non-array field gives false.
     */
    protected boolean existsInArray(JsonNode data, String arrayName, final String element) {
        boolean result = false;

        if (data != null && arrayName != null) {
            JsonNode requested = data.get(arrayName);

            if (element != null && requested != null && requested.isArray()) {
                Predicate<JsonNode> findMatching = new Predicate<JsonNode>() {
                    @Override
                    public boolean apply(JsonNode input) {
                        return element.equals(input.asText());
                    }
                };

                result = Iterables.tryFind(requested, findMatching).isPresent();
            }
        }

        return result;
    }

    private <V> V valueOrDefault(V value, V defaultValue) {
        return (value != null) ? value : defaultValue;
    }
}
