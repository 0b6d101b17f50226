/*
 * Holds one log entry as plain fields. The four-value constructor sets the core reading, and the
 * twelve-value one chains to it and adds the body, mood, ari, note and position values. Everything
 * else is paired getters and setters. The id is left at 0 by both constructors; the tests read it
 * back through GetId only on entries returned by DatabaseHandler, then pass it to GetBP and
 * deleteBloodpressure.
 */
package com.BraraVex.bloodGlucosehistory;

/**
 * One reading of the log. The mg/dL value is kept in systolic, mmol/L in diastolic and the pulse
 * in heartrate; every value but the id is text, as DatabaseHandler stores it.
 */
public class BloodPressure {

    private int id;
    /**
     * The tests store an empty string here for a reading without a pulse, and DatabaseHandler's
     * averages leave such readings out of the pulse figure.
     */
    private String heartrate;
    private String systolic;
    String diastolic;
    private String datetime;
    private String height;
    private String heightUnit;
    private String weight;
    private String weightUnit;
    private String mood;
    private String ari;
    private String notes;
    private String position;

    /**
     * Every field starts null and the id 0, so a caller of this constructor must fill the values
     * through the setters.
     */
    public BloodPressure() {
    }

    /**
     * The eight extra fields stay null here, unlike the tests' reading helper, which sets them to
     * text or to empty strings.
     */
    public BloodPressure(String heartrate, String systolic, String diastolic, String datetime) {
        this.heartrate = heartrate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.datetime = datetime;
    }

    public BloodPressure(String heartrate, String systolic, String diastolic, String datetime,
                         String height, String heightUnit, String weight, String weightUnit,
                         String mood, String ari, String notes, String position) {
        // Chaining keeps the four core assignments in one place, so both constructors set them the
        // same way.
        this(heartrate, systolic, diastolic, datetime);
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.mood = mood;
        this.ari = ari;
        this.notes = notes;
        this.position = position;
    }

    public int GetId() { return id; }
    public void SetId(int id) { this.id = id; }
    public String GetHeartrate() { return heartrate; }
    public void SetHeartrate(String heartrate) { this.heartrate = heartrate; }
    public String GetSystolic() { return systolic; }
    public void SetSystolic(String systolic) { this.systolic = systolic; }
    public String Getdiastolic() { return diastolic; }
    public void Setdiastolic(String diastolic) { this.diastolic = diastolic; }
    public String GetDateTime() { return datetime; }
    public void SetDateTime(String datetime) { this.datetime = datetime; }
    public String GetHeight() { return height; }
    public void SetHeight(String height) { this.height = height; }
    public String GetHeightUnit() { return heightUnit; }
    public void SetHeightUnit(String heightUnit) { this.heightUnit = heightUnit; }
    public String GetWeight() { return weight; }
    public void SetWeight(String weight) { this.weight = weight; }
    public String GetWeightUnit() { return weightUnit; }
    public void SetWeightUnit(String weightUnit) { this.weightUnit = weightUnit; }
    public String GetMood() { return mood; }
    public void SetMood(String mood) { this.mood = mood; }
    public String GetAri() { return ari; }
    public void SetAri(String ari) { this.ari = ari; }
    public String GetNotes() { return notes; }
    public void SetNotes(String notes) { this.notes = notes; }
    /**
     * Note the lower-case prefix, unlike the other accessors. The tests store the position as a
     * digit string such as "1", "2" or "3".
     */
    public String getPostition() { return position; }
    public void setPostition(String position) { this.position = position; }
}
