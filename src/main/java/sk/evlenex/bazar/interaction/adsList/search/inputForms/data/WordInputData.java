/*
 * Holds one string and returns it as its name; it is not a form item.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

public class WordInputData {

    private String data;

    public WordInputData(String data) {
        this.data = data;
    }

    public String getName() {
        return data;
    }
}
