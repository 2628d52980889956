/*
 * Lists the three toolbar states: EXPANDED, COLLAPSED and MIDDLE.
 */
package sk.evlenex.bazar.interaction.adsList.main;

public enum ToolbarState {EXPANDED, COLLAPSED, MIDDLE}
