/*
 * Gson model of a question: its text and the correct answer as an int.
 */
package unnamed;

public class Question {
    private String content;
    private int correctAnswer;

    public String getContent() {
        return content;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }
}
