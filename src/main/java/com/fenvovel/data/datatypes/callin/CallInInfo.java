package com.fenvovel.data.datatypes.callin;

public class CallInInfo {
}
