package com.landevia.gpawhiz.data;

/** Simple recurrence values: none or weekly. */
public final class StudyRecurrence {
  /**
   * Private constructor, so INSTANCE below is the only instance ever created.
   */
  private StudyRecurrence() {}

  /**
   * Stored as plain strings, so compare with equals, not identity.
   */
  public static final String NONE = "NONE";

  public static final String WEEKLY = "WEEKLY";

  public static final StudyRecurrence INSTANCE = new StudyRecurrence();
}
