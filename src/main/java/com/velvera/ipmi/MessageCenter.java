package com.velvera.ipmi;

import java.util.Observable;

/**
 * The status messages of the command classes go here; the panels that show them observe it.
 */
public class MessageCenter extends Observable {

    private static MessageCenter instance = new MessageCenter();

    /**
     * One status message and the class it came from.
     */
    public static class ClassMessage {
        public String from;
        public String content;

        public ClassMessage(String from, String content) {
            this.from = from;
            this.content = content;
        }

        public String toString() {
            return content;
        }
    }

    public static MessageCenter getInstance() {
        return instance;
    }

    public void put(Object source, String message) {
        setChanged();
        notifyObservers(new ClassMessage(source.getClass().getName(), message));
    }

    public void put(String message) {
        setChanged();
        notifyObservers(new ClassMessage("", message));
    }
}
