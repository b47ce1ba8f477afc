package com.fenvovel.datatypes.audio;

public interface AudioSource {
}
