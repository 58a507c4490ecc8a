package app.core;

/**
 * Posted when a quick setting changed outside the floating-ball panel, so its toggle can show
 * the new state. type: 1 Wi-Fi, 2 mobile data, 3 torch, 4 sound, 5 Bluetooth.
 */
public class SettingEvent {
    public final int type;

    public SettingEvent(int type) {
        this.type = type;
    }
}
