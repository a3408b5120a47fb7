/*
 * Holds one callback's type with its output and input name-value pairs.
 */
package ar.com.zalvafen.login.entities;

import java.util.ArrayList;

public class CallbackData {
    public String type;
    public ArrayList<DataPair> output = new ArrayList<>();
    public ArrayList<DataPair> input = new ArrayList<>();
}
