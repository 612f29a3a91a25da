package com.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Shared record shape with public mutable fields. Ints default to 0 and references to null.
 */
public class BaseRecord implements Serializable {
    public String createdDate;
    public int id;
    public boolean is_active;
    public String lastModifiedDate;
    public String name;
    public int number;
    public String title;
    public Map<String, String> titles;
    public String type;
}
