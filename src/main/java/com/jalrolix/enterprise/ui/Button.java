/*
 * Declares an empty UI class with no fields or behaviour.
 */
package com.jalrolix.enterprise.ui;

public class Button {

}
