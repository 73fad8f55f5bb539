// Stand-in for Brigadier: reads a command line a token at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    /**
     * Reads to the next whitespace; Brigadier stops at the first character outside letters, digits
     * and _ - . +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && !Character.isWhitespace(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public long readLong() throws CommandSyntaxException {
        String token = readUnquotedString();
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid long '" + token + "'");
        }
    }

    public float readFloat() throws CommandSyntaxException {
        String token = readUnquotedString();
        try {
            return Float.parseFloat(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + token + "'");
        }
    }
}
