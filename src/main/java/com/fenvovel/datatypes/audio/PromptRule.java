package com.fenvovel.datatypes.audio;

public abstract class PromptRule {
}
