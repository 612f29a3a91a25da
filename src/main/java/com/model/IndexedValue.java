/*
 * Holds a position, a value and its text representation, all fixed at construction since there are
 * no setters; the boxed Integer fields may be null, and the class is not Serializable.
 */
package com.model;

public class IndexedValue {

    private Integer position;
    private Integer value;
    private String representation;

    public IndexedValue(Integer position, Integer value, String representation) {
        this.position = position;
        this.value = value;
        this.representation = representation;
    }

    public Integer getPosition() {
        return position;
    }

    public String getRepresentation() {
        return representation;
    }

    public Integer getValue() {
        return value;
    }

}
