/*
 * Identity questions for a verification session, together with its authSession value and a
 * password flag. index and nextQuestion find questions with equals, so a caller can step through
 * the list from one question to the next.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.MultipleChoiceQuestion;

import java.util.List;

public class IdentityQuestionsResponse {

    public boolean                        password;
    public String                         authSession;
    public List<MultipleChoiceQuestion> questions;

    /**
     * Scans with equals and returns the position, so a match on the second question gives 1. It
     * throws when the list is null or empty, or when q isn't in it.
     */
    public int index(MultipleChoiceQuestion q) {
        if (questions == null || questions.isEmpty()) {
            throw new IllegalArgumentException("No identity questions in this response.");
        }
        for (int i = 0; i < questions.size(); i++) {
            MultipleChoiceQuestion question = questions.get(i);
            if (question.equals(q)) return i;
        }
        throw new IllegalArgumentException("Identity question response has " + questions.size() +
                                                   " questions. Unknown question: " + q);
    }

    /**
     * Returns the question that follows before. The loop stops one short of the end, so the last
     * question, or one not in the list, gives null.
     */
    public MultipleChoiceQuestion nextQuestion(MultipleChoiceQuestion before) {
        MultipleChoiceQuestion ret = null;
        for (int i = 0; i < questions.size() - 1; i++) {
            MultipleChoiceQuestion question = questions.get(i);
            if (question.equals(before)) {
                ret = questions.get(i + 1);
                break;
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        return "BeginCreditVerifyResponse{" +
                       "password=" + password +
                       ", authSession='" + authSession + '\'' +
                       ", questions=" + questions +
                       '}';
    }
}
