// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (brigadier): checked error for unparsable or failing commands.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
