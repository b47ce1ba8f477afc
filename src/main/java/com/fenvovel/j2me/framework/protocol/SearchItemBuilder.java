/*
 * Each setter stores its value, marks it present and returns this, so calls chain, for example
 * newBuilder().setType(2).setDest(d).build().
 */
package com.fenvovel.j2me.framework.protocol;

public final class SearchItemBuilder {
  int type;
  boolean hasType = false;
  StopAddress stop;
  boolean hasStop = false;
  RouteShapePoint oneBoxRoute;
  boolean hasOneBoxRoute = false;
  StopAddress dest;
  boolean hasDest = false;

  SearchItemBuilder() {
  }

  /**
   * Each call makes a new SearchItem from the current values, so one builder can yield several
   * items.
   */
  public final SearchItem build() {
    return new SearchItem(this);
  }

  public final SearchItemBuilder setType(int type) {
    this.type = type;
    hasType = true;
    return this;
  }

  public final SearchItemBuilder setOneBoxRoute(
      RouteShapePoint oneBoxRoute) {
    this.oneBoxRoute = oneBoxRoute;
    hasOneBoxRoute = true;
    return this;
  }

  public final SearchItemBuilder setStop(StopAddress stop) {
    this.stop = stop;
    hasStop = true;
    return this;
  }
  
  public final SearchItemBuilder setDest(StopAddress dest) {
    this.dest = dest;
    hasDest = true;
    return this;
  }

}
