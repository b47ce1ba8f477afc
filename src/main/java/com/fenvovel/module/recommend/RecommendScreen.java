/*
 * Assembles the share screen. createView picks RecommendView on touch screens and
 * NullRecommendView otherwise, each over a new RecommendWidgets layout. createController supplies
 * RecommendHandler, and createStateMachine joins the inherited eventMappingTable with the
 * transitions table below.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class RecommendScreen extends ActionHandler implements RecommendIds {

  /**
   * Each row holds four ints. The fourth column holds command ids that
   * RecommendHandler.handleCommand switches on, or 0xFFFFFFFF. The second column includes events
   * that handler posts, such as 0x001EBB35 and 0x001EBB39, and 0x800032CC in the third column is
   * the id that handleEvent reacts to.
   */
  private static final int[][] transitions = {
      {5, 0x002DC6C1, 0x800032C9, 0x003D3FB1}, {
          0x800032C9,
          0x001EBB35,
          0x000032CA,
          0xFFFFFFFF}, {
          0x000032CA,
          0x000F78F2,
          0x000032CA,
          0x003D3FB7}, {
          0x000032CA,
          0x001EBB37,
          0x000032CB,
          0xFFFFFFFF}, {
          0x000032CA,
          0x000F78F3,
          0x000032CA,
          0x003D3FB4}, {
          0x000032CA,
          0x001EBB33,
          0x800032CD,
          0x003D3FB8}, {
          0x000032CA,
          0x000F78F1,
          0x000032CA,
          0x003D3FB5}, {
          0x000032CA,
          0x001EBB38,
          0x800032CC,
          0xFFFFFFFF}, {
          0x800032CC,
          0x002DCAB3,
          0x00000002,
          0x003D3FB3}, {
          0x000032CB,
          0x000F78F3,
          0x000032CB,
          0x003D3FB2}, {
          0x000032CB,
          0x001EBB32,
          0x000032CA,
          0xFFFFFFFF}, {
          0x80000010,
          0x000F78F5,
          0x00000005,
          0xFFFFFFFF}, {
          0x80000010,
          0x000F78FA,
          0x00000005,
          0xFFFFFFFF}, {
          0x000032CA,
          0x000F78F9,
          0x000032CA,
          0x003D3FB6}, {
          0x800032CD,
          0x001EBB39,
          0x000032CA,
          0xFFFFFFFF}};

  public RecommendScreen(ActivityContext context) {
    super(context);
  }

  @Override
  protected final ViewBase createView() {
    return ModuleConfig.touchScreen ? new RecommendView(new RecommendWidgets()) : new NullRecommendView(
        new RecommendWidgets());
  }

  @Override
  protected final void handleEvent(int eventId, int commandId) {
    // Only 0x800032CC is acted on, by opening contacts with argument 3; every other id does
    // nothing.
    switch (commandId) {
      case 0x800032CC :
        ModuleFacade.openContacts(this, 3);
        return;
    }
  }

  @Override
  protected final Controller createController() {
    return new RecommendHandler();
  }

  @Override
  protected final StateMachine createStateMachine() {
    return new StateMachine(eventMappingTable, transitions);
  }
}
