/*
 * Holds a question's type code, text and answer choices, with equality and hashing over all three
 * fields. Because getId returns hashCode, the id follows the content: equal questions share an id,
 * and changing any field changes it.
 */
package com.selmeria.models.persistent;

import java.util.List;

public class MultipleChoiceQuestion {

    public Integer qtype;

    public String text;

    public List<String> choices;

    public int getId() {
        return hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultipleChoiceQuestion that = (MultipleChoiceQuestion) o;
        if (choices != null ? !choices.equals(that.choices) : that.choices != null) return false;
        if (qtype != null ? !qtype.equals(that.qtype) : that.qtype != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combine, and null fields add 0. So qtype 2 with null text
        // and choices gives 2, then 62, then 1922.
        int result = qtype != null ? qtype.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (choices != null ? choices.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints hashes and a count instead of the raw text and choices, so the question wording
        // stays out of the output.
        return "MultipleChoiceQuestion{" +
                "qtype=" + qtype +
                ", text (hash)='" + text.hashCode() + '\'' +
                ", choices (hash) =" + choices.hashCode() +
                ", choices (count)=" + choices.size() +
                '}';
    }
}
