package com.fenvovel.datatypes.audio;

public class AudioPlaylist {
}
