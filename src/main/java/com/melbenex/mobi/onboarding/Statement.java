/*
 * Parses one script line into an optional label, a command and its parameters. A first token
 * starting with @ is taken as the label and the next token as the command. Any text after the
 * command is split into Parameters; without such text getParameters returns null.
 */
package com.melbenex.mobi.onboarding;

import java.util.Map;

class Statement {
    enum Command {
        INTERVAL("interval:"),
        DELAY("delay:"),
        PRINT("print:"),
        BUTTONS("buttons:"),
        DO("do:"),
        WAIT_FOR_INPUT("waitForInput:"),
        WAIT_FOR_STATE("waitForState:"),
        IF("if:"),
        SET("set:"),
        ANALYTICS("analytics:"),
        ;

        private String mLex;

        Command(String aLex) {
            mLex = aLex;
        }

        /**
         * Matches the token exactly, colon included, so an unknown or colon-less token returns
         * null.
         */
        public static Command find(String aLex) {
            for (Command c : Command.values())
                if (c.mLex.equals(aLex))
                    return  c;

            return null;
        }
    }

    private String  mLabel;
    private Command mCommand;
    private Parameters mParameters;

    // Line format: [@label] command: param|param|...
    Statement(String aString, IFuncs f, Map<String, String> v) {
        String s = aString.trim();
        int n = s.indexOf(" ");
        String commandStr;
        // A line without any space is taken whole as the command, so a bare @label line is not
        // recorded as a label.
        if (n == -1) {
            commandStr = s;
            s = "";
        } else {
            commandStr = s.substring(0, n);
            // Example: "@start print: $hello|$bye" yields label @start, command PRINT and two
            // parameters.
            s = s.substring(n).trim();
            if (commandStr.charAt(0) == '@') {
                mLabel = commandStr;
                n = s.indexOf(" ");
                if (n == -1) {
                    commandStr = s;
                    s = "";
                } else {
                    commandStr = s.substring(0, n);
                    s = s.substring(n).trim();
                }
            }
        }
        mCommand = Command.find(commandStr);
        if (!s.isEmpty()) {
            mParameters = new Parameters(s, f, v);
        } else {
            mParameters = null;
        }
    }

    String getLabel() {
        return mLabel;
    }

    Command getCommand() {
        return mCommand;
    }

    Parameters getParameters() {
        return mParameters;
    }
}
