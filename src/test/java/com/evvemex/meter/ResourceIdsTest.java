package com.evvemex.meter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ids keep the values the first commit's R$id gave them. */
public class ResourceIdsTest {

	@Test
	public void idsKeepTheirValues() {
		assertEquals(2131296274, R.id.c_islike);
		assertEquals(2131296693, R.id.new_splash_sv);
		assertEquals(2131296527, R.id.tabpagerindicator);
		assertEquals(R.id.new_splash_sv, com.example.uploadimage.R.id.new_splash_sv);
	}
}
