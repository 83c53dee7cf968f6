/*
 * Holds a user's profile, where most setters refuse a sentinel meaning unset and report through
 * their Boolean result whether the new value was kept. String setters reject the empty string and
 * int setters reject -1, leaving the old value in place; setEmail also requires a match against
 * the Android email pattern. The two boolean setters accept anything and return nothing, and the
 * constructor performs none of these checks.
 */
package com.example.seknovacgmsdk.sdk.database;

import android.util.Patterns;

public class PersonalInfo {

    private String UserID = "";
    private String fname = "";
    private String lname = "";
    private String birth = "";
    private String phone = "";
    private boolean IsPhoneBinding = false;
    private String address = "";
    /**
     * -1 marks an int field as unset; the matching setters refuse -1, so a stored value can't be
     * set back to unset later.
     */
    private int gender = -1;
    private int height = -1;
    private int weight = -1;
    private int ethnic = -1;
    private int drink = -1;
    private boolean smoke = false;
    private String email = "";


    /**
     * Stores every argument unchecked, so empty strings, -1 values or an email that fails the
     * pattern can only enter here.
     */
    public PersonalInfo(String UserID, String fname, String lname, String birth, String phone, boolean IsPhoneBinding,
                        String address, int gender, int height, int weight, int ethnic, int drink, boolean smoke, String email) {
        this.UserID = UserID;
        this.fname = fname;
        this.lname = lname;
        this.birth = birth;
        this.phone = phone;
        this.IsPhoneBinding = IsPhoneBinding;
        this.address = address;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.ethnic = ethnic;
        this.drink = drink;
        this.smoke = smoke;
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * An empty string fails fast before the pattern check; a null argument throws
     * NullPointerException from equals rather than returning false.
     */
    public Boolean setEmail(String email) {
        if (email.equals("")) return false;
        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return false;
        this.email = email;
        return true;
    }

    public String getUserID() {
        return this.UserID;
    }
    
    public Boolean setUserID(String userID) {
        // Only the exact empty string is refused; a string of spaces is stored, and null throws
        // NullPointerException from equals. The other string setters below follow the same rule.
        if (userID.equals("")) return false;
        this.UserID = userID;
        return true;
    }

    public String getFname() {
        return this.fname;
    }

    public Boolean setFname(String fname) {
        if (fname.equals("")) return false;
        this.fname = fname;
        return true;
    }

    public String getLname() {
        return this.lname;
    }

    public Boolean setLname(String lname) {
        if (lname.equals("")) return false;
        this.lname = lname;
        return true;
    }

    public String getBirth() {
        return this.birth;
    }

    public Boolean setBirth(String birth) {
        if (birth.equals("")) return false;
        this.birth = birth;
        return true;
    }

    public String getPhone() {
        return this.phone;
    }

    public Boolean setPhone(String phone) {
        if (phone.equals("")) return false;
        this.phone = phone;
        return true;
    }

    public boolean isPhoneBinding() {
        return this.IsPhoneBinding;
    }

    /**
     * A boolean has no unset sentinel, so this setter and setSmoke always store and return
     * nothing.
     */
    public void setPhoneBinding(boolean phoneBinding) {
        IsPhoneBinding = phoneBinding;
    }

    public String getAddress() {
        return this.address;
    }

    public Boolean setAddress(String address) {
        if (address.equals("")) return false;
        this.address = address;
        return true;
    }

    public int getGender() {
        return this.gender;
    }

    public Boolean setGender(int gender) {
        // Only -1 is refused; other negative numbers and any other code are stored, and the same
        // holds for height, weight, ethnic and drink.
        if (gender == -1) return false;
        this.gender = gender;
        return true;
    }

    public int getHeight() {
        return this.height;
    }

    public Boolean setHeight(int height) {
        if (height == -1) return false;
        this.height = height;
        return true;
    }

    public int getWeight() {
        return this.weight;
    }

    public Boolean setWeight(int weight) {
        if (weight == -1) return false;
        this.weight = weight;
        return true;
    }

    public int getEthnic() {
        return this.ethnic;
    }

    public Boolean setEthnic(int ethnic) {
        if (ethnic == -1) return false;
        this.ethnic = ethnic;
        return true;
    }

    public int getDrink() {
        return this.drink;
    }

    public Boolean setDrink(int drink) {
        if (drink == -1) return false;
        this.drink = drink;
        return true;
    }

    public boolean isSmoke() {
        return this.smoke;
    }

    public void setSmoke(boolean smoke) {
        this.smoke = smoke;
    }
}
