/*
 * Mutable name and value string pair, both null until assigned.
 */
package ar.com.zalvafen.login.entities;

public class DataPair {
    public String name;
    public String value;
}
