package com.fenvovel.data.serializable;

public interface LocationSerializer {
}
