/*
 * Answers to identity questions, one slot per question in the same order, for an auth session and
 * an optional password. Both constructors set override to true.
 */
package com.selmeria.models.ephemeral;

public class IdentityVerificationAnswerRequest {

    public final boolean override;
    public final Integer[] answers;
    public final String authSession;
    public final String password;

    public IdentityVerificationAnswerRequest(String authSession, Integer[] answers) {
        this(authSession, null, answers);
    }

    public IdentityVerificationAnswerRequest(String authSession, String password, Integer[] answers) {
        override = true;
        this.answers = answers;
        this.authSession = authSession;
        this.password = password;
    }

    /**
     * Writes into the array in place; idx must fall inside the array's length.
     */
    public void answer(int idx, int answer) {
        answers[idx] = answer;
    }

    /**
     * The copy shares the same answers array, so later answer calls change both objects.
     */
    public IdentityVerificationAnswerRequest copy(String password) {
        return new IdentityVerificationAnswerRequest(authSession, password, answers);
    }
}
