/*
 * Static helpers that share a main activity reference; setUserPassNewbie prints the given id and
 * builds a map setting isPassNewbie to true.
 */
package com.drarorex.popx;

import java.util.HashMap;

public class FireStoreHLControl {
    public static MainActivity mainActivity;

    public static void getUserData(){

    }
    public static void setUserPassNewbie(String cid){
        System.out.println("pass newbie "+cid);
        HashMap<String, Boolean> updatePassNewbie = new HashMap<>();
        updatePassNewbie.put("isPassNewbie", true);
    }
}
