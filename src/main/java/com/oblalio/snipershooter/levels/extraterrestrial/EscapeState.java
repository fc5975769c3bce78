/*
 * Phases that BankLevel.updateTargets moves through; BEFORE_ESCAPE and ESCAPING alternate once per
 * guard shown.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

enum EscapeState {
	STATE_START, STATE_SNEAKING, STATE_BEFORE_ESCAPE, STATE_ESCAPING, STATE_AFTER_ESCAPE, STATE_END
}
