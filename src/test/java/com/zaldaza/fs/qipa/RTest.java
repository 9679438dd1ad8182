/*
 * Checks by reflection that every constant in R's seven nested classes has 0x7f as its top byte,
 * that each class keeps one type byte shared by all its fields and by no other class, and that no
 * id appears twice.
 */
package com.zaldaza.fs.qipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsFollowTheTableRule() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        Class<?>[] types = R.class.getDeclaredClasses();
        assertEquals(7, types.length);
        for (Class<?> type : types) {
            Field[] fields = type.getDeclaredFields();
            assertTrue(type.getSimpleName() + " holds no id", fields.length > 0);
            // The first field sets the class's type byte from bits 16–23, so 0x7f030001 gives
            // 0x03.
            int typeByte = (fields[0].getInt(null) >> 16) & 0xff;
            String other = typeOwners.put(typeByte, type.getSimpleName());
            // A non-null previous owner means two classes claim the same type byte.
            assertTrue(type.getSimpleName() + " shares its type byte with " + other, other == null);
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The unsigned shift keeps the top byte from turning negative through sign
                // extension.
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertEquals(name + " type byte", typeByte, (id >> 16) & 0xff);
                // The set spans all classes, so a repeat anywhere fails.
                assertTrue(name + " stands twice", ids.add(id));
            }
        }
    }
}
