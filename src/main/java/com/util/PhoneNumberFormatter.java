/*
 * Normalizes phone numbers typed by users or returned by the API against the phone code from
 * resources, rejecting input that is too long or lacks that code.
 */
package com.util;

import com.TVPlayApplication;

import phone.InvalidPhoneNumberException;

public class PhoneNumberFormatter {
    /**
     * After whitespace is removed, exactly 8 characters get the phone code prefixed. Any other
     * length over 12 is rejected, plus signs are dropped, and the result must start with the phone
     * code or InvalidPhoneNumberException is thrown.
     */
    public static String formatPhoneNumber(String inPhoneNumber) throws InvalidPhoneNumberException {
        String phoneNumber = inPhoneNumber.replaceAll("\\s+", "");

        if (phoneNumber.length() == 8) {
            String countryCode = LanguageUtils.getPhoneCode(TVPlayApplication.getAppContext());
            return (countryCode + phoneNumber);
        } else {
            if (phoneNumber.length() > 12) {
                throw new InvalidPhoneNumberException();
            }

            if (phoneNumber.contains("+")) {
                phoneNumber = phoneNumber.replace("+", "");
            }

            if (!phoneNumber.startsWith(LanguageUtils.getPhoneCode(TVPlayApplication.getAppContext()))) {
                throw new InvalidPhoneNumberException();
            }

        }

        return phoneNumber;
    }

    /**
     * Uses the same whitespace, length and plus-sign handling as formatPhoneNumber, but neither
     * adds nor checks the phone code.
     */
    public static String formatPhoneNumberAll(String inPhoneNumber) throws InvalidPhoneNumberException {
        String phoneNumber = inPhoneNumber.replaceAll("\\s+", "");

        if (phoneNumber.length() != 8) {
            if (phoneNumber.length() > 12) {
                throw new InvalidPhoneNumberException();
            }

            if (phoneNumber.contains("+")) {
                phoneNumber = phoneNumber.replace("+", "");
            }

        }

        return phoneNumber;
    }

    /**
     * Drops the first three characters when the number starts with the phone code; otherwise it
     * returns the number unchanged.
     */
    public static String formatPhoneNumberFromApi(String phoneNumber) {
        if (phoneNumber.startsWith(LanguageUtils.getPhoneCode(TVPlayApplication.getAppContext()))) {
            return phoneNumber.substring(3, phoneNumber.length());
        }

        return phoneNumber;
    }
}
