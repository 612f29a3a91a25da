/*
 * Wraps a list of FAQ content and turns it into FaqEntry objects on demand.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaqList implements Serializable {
    private List<FaqContent> content;

    public FaqList(List<FaqContent> content) {
        this.content = content;
    }

    public List<FaqContent> getContent() {
        return content;
    }

    /**
     * Builds a new list on each call, with one FaqEntry per item in the same order, made from its
     * name and title.
     */
    public List<FaqEntry> getFaqs() {
        List<FaqEntry> faqs = new ArrayList<>();

        for (FaqContent faqContent : content) {
            faqs.add(new FaqEntry(faqContent.getName(), faqContent.getTitle()));
        }

        return faqs;
    }
}
