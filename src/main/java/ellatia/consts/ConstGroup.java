/*
 * Builds ordered lists of uSDKDeviceAttribute name/value pairs for reservation settings. One
 * method maps an electric-heater slot number to its three per-slot keys from Const; the other
 * takes its time and temperature keys from the caller. Both append fixed Const keys after the
 * per-slot ones and pass every value string through unchanged.
 */
package ellatia.consts;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

import static ellatia.consts.Const.*;

public class ConstGroup {
    /**
     * 返回电热水器预约设置的值
     */
    public static ArrayList<uSDKDeviceAttribute> heaterReservationCommand(int reservation_num, String startTime, String stop_Time, String temper_set, String appointment_set, String reservation_number) {
        // Slot 1 keys are the default, so a reservation_num outside 1 to 4, e.g. 0 or 5, silently
        // builds a slot-1 command. The four ifs below overwrite them for 1 to 4, and at most one
        // of them matches.
        String heater_start_time_key = HEATER_START_TIME_APPOINTMENT_1;
        String heater_stop_time_key = HEATER_STOP_TIME_APPOINTMENT_1;
        String heater_temper_key = HEATER_TEMPER_APPOINTMENT_1;

        if (reservation_num == 1) {
            heater_start_time_key = HEATER_START_TIME_APPOINTMENT_1;
            heater_stop_time_key = HEATER_STOP_TIME_APPOINTMENT_1;
            heater_temper_key = HEATER_TEMPER_APPOINTMENT_1;
        }
        if (reservation_num == 2) {
            heater_start_time_key = HEATER_START_TIME_APPOINTMENT_2;
            heater_stop_time_key = HEATER_STOP_TIME_APPOINTMENT_2;
            heater_temper_key = HEATER_TEMPER_APPOINTMENT_2;
        }
        if (reservation_num == 3) {
            heater_start_time_key = HEATER_START_TIME_APPOINTMENT_3;
            heater_stop_time_key = HEATER_STOP_TIME_APPOINTMENT_3;
            heater_temper_key = HEATER_TEMPER_APPOINTMENT_3;
        }
        if (reservation_num == 4) {
            heater_start_time_key = HEATER_START_TIME_APPOINTMENT_4;
            heater_stop_time_key = HEATER_STOP_TIME_APPOINTMENT_4;
            heater_temper_key = HEATER_TEMPER_APPOINTMENT_4;
        }
        // The order is fixed: start, stop, temperature, then HEATER_APPOINTMENT_SET and
        // HEATER_RESERVATION_NUMBER. Example: reservation_num 3 gives the keys "21900n", "21900o",
        // "21900t", "21900D" and "61900e", paired with the caller's five strings.
        ArrayList<uSDKDeviceAttribute> commandLists = new ArrayList<>();
        commandLists.add(new uSDKDeviceAttribute(heater_start_time_key, startTime));
        commandLists.add(new uSDKDeviceAttribute(heater_stop_time_key, stop_Time));
        commandLists.add(new uSDKDeviceAttribute(heater_temper_key, temper_set));
        commandLists.add(new uSDKDeviceAttribute(HEATER_APPOINTMENT_SET, appointment_set));
        commandLists.add(new uSDKDeviceAttribute(HEATER_RESERVATION_NUMBER, reservation_number));
        return commandLists;
    }

    /**
     * 返回燃气热水器预约设置的值
     */
    public static ArrayList<uSDKDeviceAttribute> hotReservationCommand(String hot_time_key, String hot_temper_key,
                                                                       String hot_time_appointment, String hot_bath_length,
                                                                       String hot_temper_appointment, String hot_water_circulation_reservations,
                                                                       String hot_reservation_number) {
        // The list order (time, temperature, bath length, circulation, reservation number) differs
        // from the parameter order, where hot_bath_length comes before hot_temper_appointment. All
        // seven parameters are Strings, so swapped arguments compile without complaint.
        ArrayList<uSDKDeviceAttribute> commandLists = new ArrayList<>();
        commandLists.add(new uSDKDeviceAttribute(hot_time_key, hot_time_appointment));
        commandLists.add(new uSDKDeviceAttribute(hot_temper_key, hot_temper_appointment));
        commandLists.add(new uSDKDeviceAttribute(HOT_BATH_LENGTH, hot_bath_length));
        commandLists.add(new uSDKDeviceAttribute(HOT_WATER_CIRCULATION_RESERVATIONS, hot_water_circulation_reservations));
        commandLists.add(new uSDKDeviceAttribute(HOT_RESERVATION_NUMBER, hot_reservation_number));
        return commandLists;
    }

}
