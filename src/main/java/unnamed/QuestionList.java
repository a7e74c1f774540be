/*
 * Gson model of a reply that holds questions under the "questions" key.
 */
package unnamed;

import java.util.List;

public class QuestionList {
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }
}
