/*
 * Serializable wrapper around a list of DictionaryContent entries, readable only through a
 * generated getter.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

@lombok.Getter
public class ContentResponse implements Serializable {

    private ArrayList<DictionaryContent> content;

}
