/*
 * Holds one on/off settings row: the title goes to SettingsItem, while the switch state, an int
 * type fixed at construction and an e-mail notification flag (false until set) are kept here.
 */
package sk.evlenex.bazar.interaction.myAccount.settings;

public class SettingsSwitchItem extends SettingsItem {
    private int type;
    private boolean stateOn;
    private boolean emailSettingsNotification = false;

    public SettingsSwitchItem(String title, boolean stateOn, int type) {
        super(title);
        this.stateOn = stateOn;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isEmailSettingsNotification() {
        return emailSettingsNotification;
    }

    public boolean isStateOn() {
        return stateOn;
    }

    public void setEmailSettingsNotification(boolean emailSettingsNotification) {
        this.emailSettingsNotification = emailSettingsNotification;
    }

    public void setStateOn(boolean stateOn) {
        this.stateOn = stateOn;
    }
}
