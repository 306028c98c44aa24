/*
 * Serializable holder for three strings: a start-time key, a stop-time key and a temperature key.
 * The constructor fills them in that order, and getters and setters expose them. The accessor
 * names carry an m prefix that the snake_case fields lack.
 */
package ellatia.bean;

import java.io.Serializable;

public class HeaterReservationBean implements Serializable {
    private String heater_start_time_key;
    private String heater_stop_time_key;
    private String heater_temper_key;
    public HeaterReservationBean(String start_time_key, String stop_time_key, String temper_key) {
        this.heater_start_time_key = start_time_key;
        this.heater_stop_time_key = stop_time_key;
        this.heater_temper_key = temper_key;
    }

    /**
     * Returns the first constructor argument or the latest setter value as given; nothing here
     * checks it against any key constant.
     */
    public String getmStartTimeKey() {
        return heater_start_time_key;
    }

    public void setmStartTimeKey(String start_time_key) {
        this.heater_start_time_key = start_time_key;
    }

    public String getmStopTimeKey() {
        return heater_stop_time_key;
    }

    public void setmStopTimeKey(String stop_time_key) {
        this.heater_stop_time_key = stop_time_key;
    }

    public String getmHeaterTemperKey() {
        return heater_temper_key;
    }

    /**
     * Replaces the temperature key, the value getmHeaterTemperKey returns.
     */
    public void setmHeaterTemperKey(String heater_temper_key) {
        this.heater_temper_key = heater_temper_key;
    }
}
