/*
 * Holds one page of results: the rows, the page number, the page size and the total row count.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 分页结果 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class APIPageList<T> {
	private List<T> dataResult;
	private int page;
	private int limit;
	private long totalCount;
}
