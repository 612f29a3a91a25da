package com.model;

/** One question of the FAQ with its answer. */
public class FaqEntry {
    private final String question;
    private final String answer;

    public FaqEntry(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
