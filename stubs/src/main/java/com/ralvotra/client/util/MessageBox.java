/*
 * Stand-in for the client framework's message box: an error or message dialog, or a line on
 * standard error where there is no screen.
 */
package com.ralvotra.client.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public final class MessageBox {

    private MessageBox() {
    }

    public static void err(Exception ex, Component parent) {
        String text = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println("Error: " + text);
        } else {
            JOptionPane.showMessageDialog(parent, text, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void alert(String message) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
        } else {
            JOptionPane.showMessageDialog(null, message);
        }
    }
}
