/*
 * Declares an empty class with no fields or methods.
 */
package com.sollazo.gamesdk.verify;

public class UserManager {
}
