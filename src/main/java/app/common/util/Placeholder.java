/*
 * Declares no fields or methods, so nothing in it runs.
 */
package app.common.util;

public class Placeholder {
  // 빈 클래스
}
