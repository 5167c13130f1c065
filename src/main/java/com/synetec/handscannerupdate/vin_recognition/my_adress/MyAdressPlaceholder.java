package com.synetec.handscannerupdate.vin_recognition.my_adress;

/**
 * Empty placeholder class.
 */
public class MyAdressPlaceholder {
}
