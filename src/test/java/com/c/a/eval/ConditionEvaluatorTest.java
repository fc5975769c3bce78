/*
 * Reads values out of a small JSON document through a NodeAccessor and checks ConditionEvaluator's
 * answers for numeric, string, null and unknown-operator cases. It also checks that a STRICT
 * DefaultNodeAccessor refuses the same kind of trailing text that the provider's accessor accepts.
 */
package com.c.a.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.c.a.node.ComparisonMode;
import com.c.a.node.NodeAccessor;
import com.c.a.node.NodeAccessorProvider;
import com.c.a.node.impl.DefaultNodeAccessor;
import com.json.query.NodeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionEvaluatorTest {

	@Test
	public void conditionsAreEvaluatedOverAJsonDocument() {
		NodeAccessor accessor = NodeAccessorProvider.getAccessor();
		// The text after the closing brace is accepted here. The coins value, 12345678901, is
		// larger than an int can hold.
		Object root = accessor.parse("{\"player\": {\"level\": 7, \"coins\": 12345678901, \"ratio\": 0.5,"
				+ " \"name\": \"ann\", \"items\": [1, 2], \"gone\": null}} trailing");
		assertTrue(accessor.isMap(root));
		Object player = accessor.getChild(root, "player");
		assertTrue(accessor.isContainer(player));
		// The operand " 7" has a leading space and still compares equal to 7.
		assertTrue(ConditionEvaluator.evaluate(accessor.getChild(player, "level"), ">=", " 7"));
		assertFalse(ConditionEvaluator.evaluate(accessor.getChild(player, "level"), "<>", "7"));
		// Passes only if coins is compared without int overflow: 12345678901 is greater than
		// 12345678900.
		assertTrue(ConditionEvaluator.evaluate(accessor.getChild(player, "coins"), ">", "12345678900"));
		assertTrue(ConditionEvaluator.evaluate(accessor.getChild(player, "ratio"), "<", "1"));
		// A string operand is written in single quotes.
		assertTrue(ConditionEvaluator.evaluate(accessor.getChild(player, "name"), "==", "'ann'"));
		// strings have no order, and a null or unknown operator is false
		assertFalse(ConditionEvaluator.evaluate(accessor.getChild(player, "name"), ">", "'a'"));
		assertNull(accessor.getChild(player, "gone"));
		// A JSON null, read as a Java null, does not equal the operand "null".
		assertFalse(ConditionEvaluator.evaluate(accessor.getChild(player, "gone"), "==", "null"));
		assertFalse(ConditionEvaluator.evaluate(accessor.getChild(player, "level"), "=~", "7"));
		Object items = accessor.getChild(player, "items");
		assertTrue(accessor.isList(items));
		assertEquals(2, accessor.asList(items).size());
		assertTrue(accessor.newList().isEmpty());
	}

	@Test(expected = NodeException.class)
	public void strictParsingRefusesTextAfterTheDocument() {
		// Same trailing text as above, but STRICT mode must throw NodeException, as the annotation
		// expects.
		new DefaultNodeAccessor(ComparisonMode.STRICT).parse("{\"a\": 1} trailing");
	}
}
