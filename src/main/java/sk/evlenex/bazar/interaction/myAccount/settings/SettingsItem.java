package sk.evlenex.bazar.interaction.myAccount.settings;

/**
 * A settings row with a title only; shown as a section header.
 */
public class SettingsItem {
    private String title;

    public SettingsItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
