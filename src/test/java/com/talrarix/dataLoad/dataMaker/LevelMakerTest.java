/*
 * Tests the three level-table makers. Each maker writes to a temporary .xls file, and the test
 * reads the sheet back with POI to check the header row, the row counts and the rules behind the
 * values. A maker adds rows to the same sheet on each call, after a single header row: 199 rows a
 * call for equipment, 10 for girls, 10 for zhenfa. Row indexes in the checks therefore follow the
 * call order. Some values are split at random, so checks use ranges or sums instead of exact
 * cells.
 */
package com.talrarix.dataLoad.dataMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LevelMakerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static HSSFSheet read(File file, String sheet) throws IOException {
		try (FileInputStream in = new FileInputStream(file)) {
			return new HSSFWorkbook(in).getSheet(sheet);
		}
	}

	private static int cell(HSSFRow row, int column) {
		// Cells hold numbers; the cast truncates toward zero.
		return (int) row.getCell(column).getNumericCellValue();
	}

	@Test
	public void equipTableGets199RowsACall() throws Exception {
		File file = new File(folder.getRoot(), "equip.xls");
		EquipLevelMaker maker = new EquipLevelMaker(file.getPath());
		maker.makeEquipLevel(3401, 1, 4, 1);
		maker.makeEquipLevel(3402, 1, 4, 1);

		HSSFSheet sheet = read(file, "EQUIP_BASIC_LEVEL_DIC");
		assertEquals("EQUIT_ID", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("ATKSPEED", sheet.getRow(0).getCell(13).getStringCellValue());
		// Two calls of 199 rows after header row 0 make the last index 398.
		assertEquals(398, sheet.getLastRowNum());
		HSSFRow last = sheet.getRow(398);
		assertEquals(3402, cell(last, 0));
		assertEquals(199, cell(last, 1));
		assertEquals(1, cell(last, 2));
		// Attack, star 4, pinji 1: base 20, normal + magic = 80 + 8 per level, crit + hit = 24.
		for (int r = 200; r <= 398; r++) {
			HSSFRow row = sheet.getRow(r);
			int attack = cell(row, 3) + cell(row, 4);
			int expected = 80 + (r - 200) * 8;
			// The split between the two attack columns can lose up to 2 to truncation, so anything
			// from expected - 2 to expected passes.
			assertTrue(attack + " at row " + r, attack >= expected - 2 && attack <= expected);
			assertTrue(cell(row, 7) + cell(row, 9) >= 23);
		}
	}

	@Test
	public void equipValuesFollowTypeStarAndPinji() throws Exception {
		File file = new File(folder.getRoot(), "rules.xls");
		EquipLevelMaker maker = new EquipLevelMaker(file.getPath());
		maker.makeEquipLevel(1, 2, 5, 5); // defence, base 5 * 3 = 15
		maker.makeEquipLevel(2, 2, 1, 5); // a star below 2 gives nothing
		maker.makeEquipLevel(3, 3, 3, 1); // balance below star 4: no life
		maker.makeEquipLevel(4, 5, 5, 1); // all-round, base 25 split in six shares of one

		HSSFSheet sheet = read(file, "EQUIP_BASIC_LEVEL_DIC");
		// Column 11 starts at 75 at level 1 and adds 15 a level, so level 10 on row 10 expects
		// 210.
		assertEquals(75, cell(sheet.getRow(1), 11));
		assertEquals(75 + 9 * 15, cell(sheet.getRow(10), 11));
		assertTrue(cell(sheet.getRow(1), 8) + cell(sheet.getRow(1), 10) >= 19);
		for (int c = 3; c <= 13; c++) {
			// Row 300 belongs to the second call (rows 200 to 398), whose star is 1, so every
			// value column is 0.
			assertEquals(0, cell(sheet.getRow(300), c));
		}
		// Row 450 is in the third call (rows 399 to 597), at level 52.
		HSSFRow balance = sheet.getRow(450);
		assertEquals(0, cell(balance, 11));
		int defence = cell(balance, 5) + cell(balance, 6);
		int expected = 75 + (cell(balance, 1) - 1) * 15;
		assertTrue(defence + " for " + expected, defence >= expected - 2 && defence <= expected);
		// Level 199: a damage share a gives a * (25 + 198 * 5), a rate share a * (8.25 + 198 * 1.25).
		HSSFRow allRound = sheet.getRow(796);
		// Row 796 is level 199 of the fourth call. Dividing each column group by its level-199
		// value turns it into a count of shares, and those counts must sum to almost 1 after
		// truncation.
		double shares = (cell(allRound, 3) + cell(allRound, 4)) / 1015.0
				+ (cell(allRound, 7) + cell(allRound, 8) + cell(allRound, 9) + cell(allRound, 10)) / 255.75;
		assertTrue("shares " + shares, shares > 0.98 && shares <= 1.001);
	}

	@Test
	public void girlTableKeepsSkillNumAndOneRandomAttribute() throws Exception {
		File file = new File(folder.getRoot(), "girl.xls");
		GirlLevelMaker maker = new GirlLevelMaker(file.getPath());
		int calls = 40;
		for (int i = 0; i < calls; i++) {
			maker.makeGirlLevel(5000 + i, 5);
		}

		HSSFSheet sheet = read(file, "GIRLS_BASIC_LEVEL_DIC");
		assertEquals("SKILL_NUM", sheet.getRow(0).getCell(13).getStringCellValue());
		// 40 calls of 10 rows make the last index 400.
		assertEquals(calls * 10, sheet.getLastRowNum());
		for (int r = 1; r <= calls * 10; r++) {
			HSSFRow row = sheet.getRow(r);
			int level = cell(row, 1);
			// (r - 1) / 10 maps rows 1 to 10 to the first id and rows 11 to 20 to the next.
			assertEquals(5000 + (r - 1) / 10, cell(row, 0));
			assertEquals("SKILL_NUM at row " + r, 20 + (level - 1) * 5, cell(row, 13));
			assertEquals(0, cell(row, 12));
			// Columns 14 and 15 bound the level: level 3 spans 3000 to 4500.
			assertEquals((level - 1) * 1500, cell(row, 14));
			assertEquals(level * 1500, cell(row, 15));
			int picked = 0;
			for (int c = 2; c <= 11; c++) {
				if (cell(row, c) != 0) {
					picked++;
					// The chosen attribute is the float formula truncated: level 4 gives (int) (10
					// + 3 * 0.333 * 5) = (int) 14.995 = 14.
					assertEquals((int) (10 + (level - 1) * 0.333f * 5), cell(row, c));
				}
			}
			assertEquals("one attribute at row " + r, 1, picked);
		}
	}

	@Test
	public void zhenfaTableGets10RowsACall() throws Exception {
		File file = new File(folder.getRoot(), "zhenfa.xls");
		ZhenfaLevelMaker maker = new ZhenfaLevelMaker(file.getPath());
		maker.makeZhenFaLevel(4000, 5);
		maker.makeZhenFaLevel(4001, 3);

		HSSFSheet sheet = read(file, "ZHENFA_BASIC_LEVEL_INFO");
		assertEquals("LAST_ATTRI", sheet.getRow(0).getCell(7).getStringCellValue());
		assertEquals(20, sheet.getLastRowNum());
		for (int r = 1; r <= 20; r++) {
			HSSFRow row = sheet.getRow(r);
			int star = r <= 10 ? 5 : 3;
			assertEquals(r <= 10 ? 4000 : 4001, cell(row, 0));
			// Levels run from 1 to 10 inside each call.
			assertEquals((r - 1) % 10 + 1, cell(row, 1));
			// Three type and value pairs sit in columns 2-3, 4-5 and 6-7.
			for (int c = 2; c <= 6; c += 2) {
				int type = cell(row, c);
				assertTrue(type >= 1 && type <= 11);
				int value = cell(row, c + 1);
				int level = cell(row, 1);
				// For star s at level l the value lies from 3s + (l - 1)s - 1 up to, but not
				// including, 6s + 2(l - 1)s; for star 5 at level 2 that is 19 to 39.
				assertTrue(value >= 3 * star + (level - 1) * star - 1 && value < 6 * star + (level - 1) * 2 * star);
			}
		}
	}
}
