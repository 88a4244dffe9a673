/*
 * Generates ten rows of level data per formation id into an .xls sheet named
 * ZHENFA_BASIC_LEVEL_INFO. makeZhenFaLevel stores the id and star, then makeBasic picks three
 * random attribute types and star-based base and growth values. It then builds a new workbook with
 * a header row, or loads the existing file. Finally addData appends the rows and makeFile writes
 * the whole workbook back to the same path, so repeated calls accumulate rows for several ids in
 * one file.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ZhenfaLevelMaker {
	private static final int MAX_LEVEL = 10;
	private int attr_type_first;
	private int attr_type_middle;
	private int attr_type_last;
	private HSSFWorkbook workbook;
	private int zhenfa_id;
	private int zhenfa_star;
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	private String path;
	
	public ZhenfaLevelMaker(String path) {
		this.path = path;
	}

	private void makeBasic() throws Exception {
		// 直接随机生成阵法属性
		attr_type_first = (int) (Math.random() * 11 + 1 );
		attr_type_middle = (int) (Math.random() * 11 + 1 );
		attr_type_last = (int) (Math.random() * 11 + 1 );
		
		// Read by addData: a 5-star entry gets base 30 and growth 10 per level.
		map.put("BASIC", zhenfa_star * 6);
		map.put("UP", zhenfa_star * 2);
	}
	
	private void makeHeader() {
		this.workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("ZHENFA_BASIC_LEVEL_INFO");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("ZHENFA_ID");
		row.createCell(1).setCellValue("ZHENFA_LEVEL");
		row.createCell(2).setCellValue("FIRST_ATTRI_TYPE_ID");
		row.createCell(3).setCellValue("FIRST_ATTRI");
		row.createCell(4).setCellValue("MID_ATTRI_TYPE_ID");
		row.createCell(5).setCellValue("MID_ATTRI");
		row.createCell(6).setCellValue("LAST_ATTRI_TYPE_ID");
		row.createCell(7).setCellValue("LAST_ATTRI");
	}
	
	private void addData() {
		HSSFSheet sheet = workbook.getSheet("ZHENFA_BASIC_LEVEL_INFO");
		// One factor per attribute, in [0.5, 1.0), scales both base and growth, so the three
		// columns differ but each grows linearly.
		double changeOfFirst = Math.random() * 0.5 + 0.5;
		double changeOfMiddle = Math.random() * 0.5 + 0.5;
		double changeOfLast = Math.random() * 0.5 + 0.5;
		int level = 0;
		while (level < MAX_LEVEL) {
			// Appends after the last existing row, so rows already in a loaded file are kept.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(zhenfa_id);
			// Pre-increment writes levels 1 to 10; for star 5 and factor 0.8, level 3 gives 24 + 8
			// * 2 = 40.
			row.createCell(1).setCellValue(++ level);
			row.createCell(2).setCellValue(attr_type_first);
			row.createCell(3).setCellValue(linearUpdate(map.get("BASIC") * changeOfFirst, map.get("UP") * changeOfFirst, 0, level));
			row.createCell(4).setCellValue(attr_type_middle);
			row.createCell(5).setCellValue(linearUpdate(map.get("BASIC") * changeOfMiddle, map.get("UP") * changeOfMiddle, 0, level));
			row.createCell(6).setCellValue(attr_type_last);
			row.createCell(7).setCellValue(linearUpdate(map.get("BASIC") * changeOfLast, map.get("UP") * changeOfLast, 0, level));
		}
	}
	
	/**
	 * @param base 初始基础值
	 * @param up 每一级成长
	 * @param floatation 上下浮动数
	 * @param level 计算基数
	 */
	public int linearUpdate(double base, double up, int floatation, int level) {
		Random rand = new Random();
		// realF is uniform in [-floatation, floatation]; with 0, nextInt(1) always returns 0, and
		// any negative floatation makes nextInt throw.
		int realF = rand.nextInt(floatation * 2 + 1) - floatation;
		return (int) (base + up * (level - 1) + realF);
	}
	
	private void makeFile(String path, HSSFWorkbook workbook) throws Exception {
		FileOutputStream os = new FileOutputStream(path);
		workbook.write(os);
		os.flush();
		os.close();
	}
	
	public void makeZhenFaLevel(int zhenfa_id, int zhenfa_star) throws Exception {
		this.zhenfa_id = zhenfa_id;
		this.zhenfa_star = zhenfa_star;
		
		makeBasic();
		
		// Header only for a new file; an existing one is loaded so its rows survive the rewrite.
		if (!new File(path).exists()) {
			makeHeader();
		} else {
			FileInputStream fis = new FileInputStream(path);
			workbook = new HSSFWorkbook(fis);
		}
		
		addData();
		
		makeFile(path, workbook);
	}
	
	public static void main(String[] args) {
		try {
			ZhenfaLevelMaker maker = new ZhenfaLevelMaker("/Users/builder/zhmjDoc/基本数据/test/ZHENFA_BASIC_LEVEL_INFO（阵法等级信息）.xls");
			maker.makeZhenFaLevel(4000, 5);
			maker.makeZhenFaLevel(4001, 4);
			maker.makeZhenFaLevel(4002, 4);
			maker.makeZhenFaLevel(4003, 3);
			maker.makeZhenFaLevel(4004, 5);
			maker.makeZhenFaLevel(4005, 3);
			maker.makeZhenFaLevel(4006, 3);
			maker.makeZhenFaLevel(4007, 3);
			maker.makeZhenFaLevel(4008, 4);
			maker.makeZhenFaLevel(4009, 3);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
