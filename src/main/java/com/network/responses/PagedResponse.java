/*
 * One page of BaseRecord items plus page and element totals, exposed as public fields without
 * accessors.
 */
package com.network.responses;

import com.model.BaseRecord;

import java.io.Serializable;
import java.util.List;

public class PagedResponse implements Serializable {

    public List<BaseRecord> content;

    public int totalPages;

    public int totalElements;

    public int numberOfElements;

}
