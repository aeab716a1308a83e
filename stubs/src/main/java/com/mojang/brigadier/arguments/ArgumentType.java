// Stand-in for com.mojang.brigadier.arguments.ArgumentType (brigadier): parses one command token into a typed value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
