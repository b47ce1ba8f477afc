package com.fenvovel.sdk.maitai.impl;

/**
 * One MaiTai request: the action asked for (navTo, directions, map, search or view) and the label
 * the caller gave its place. MaiTaiManager creates one on each activation; CarModeManager fills it.
 */
public final class NoOpPickupView
{
  private String action;
  private String label;

  public final String getAction()
  {
    return action;
  }

  final void setAction(String action)
  {
    this.action = action;
  }

  public final String getLabel()
  {
    return label;
  }

  final void setLabel(String label)
  {
    this.label = label;
  }
}
