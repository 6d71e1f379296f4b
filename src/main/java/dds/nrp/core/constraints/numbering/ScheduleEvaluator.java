package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.ShiftType;

import java.util.ArrayList;

/**
 * Scores one employee's assignments against a fixed list of conditions. For each condition it maps
 * assigned positions through that condition's numbering and checks runs, gaps, totals and
 * per-number counts.
 */
public class ScheduleEvaluator {
	
	private Employee _Employee;
	public Employee getEmployee()
	{
		return this._Employee;
	}
	private Schedule schedule = null;
	private ArrayList<Condition> conditions;
	
	
	private int [] last_nr;
	private int [] last_nr_pos;
	
	private int [] total;
	private int [] consecutive;
	/**
	 * Deze array heeft twee niveaus: de eerste geeft aan voor welk soort regel het gebeurd -> de conditionerende regel 
	 * -> de tweede geeft weer welke hoeveelheid het dan is.
	 */
	private int [][] pert_nr;
	private int numberOfConditions;
	private int [] de_juiste_plaats;
	private int [] current_nr;
	private int [] last_nr_ini;
	private int [] consecutive_ini;
	private boolean[] event;
	
	private static final boolean DEBUG = false;
	private boolean[] testRooster;
	
	public Schedule getSchedule() {
		return this.schedule;
	}

	private void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}
	
	public ScheduleEvaluator(Employee e, Schedule s)
	{
		this._Employee = e;
		this.setSchedule(s);
		buildConditionsList();
	}
	
	public Condition[] getConditions() {
		Condition[] c = new Condition[this.conditions.size()];
		this.conditions.toArray(c);
		return c;
	}
	
	/**
	 * By making a list of all loaded and activated Conditions per Employee, each Evaluator knows exactly what to check.
	 */
	private void buildConditionsList()
	{
		this.conditions = new ArrayList<Condition>(5);
		
		Condition c = new MaxAndMinConsecutiveWorkingDaysCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new MaxAndMinConsecutiveFreeDaysCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new MaxAndMinNumAssignments(this.getEmployee());
		this.conditions.add(c);
		
		c = new MaxNumAssignmentsPerDay(this.getEmployee());
		this.conditions.add(c);
		
		c = new IdenticalShiftTypesDuringWeekend(this.getEmployee());
		this.conditions.add(c);
		
		c = new CompleteWeekendsCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new RequestedDayOffCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new RequestedShiftOffCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new RequestedDayOnCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new RequestedShiftOnCondition(this.getEmployee());
		this.conditions.add(c);
		
		c = new MaxAndMinConsecutiveWorkingWeekendsCondition(this.getEmployee());
		this.conditions.add(c);
		
		//... one condition per situation
		c = new AlternativeSkillCondition(this.getEmployee());
		this.conditions.add(c);
		
		ArrayList<Condition> conds = PatternConditionBuilder.buildPatternCondition(this.getEmployee(), this.getEmployee().getSchedulingPeriod());

		this.conditions.addAll(conds);
		
		// The night shift is looked up by the key "N". It is only used when the contract asks for
		// free days after a night shift.
		ShiftType night = this.getEmployee().getSchedulingPeriod().shiftTypes.get("N");
		
		conds = TwoFreeDaysAfterANightShiftConditionBuilder.buildCondition(this.getEmployee(), this.getEmployee().getSchedulingPeriod(), night);
		this.conditions.addAll(conds);
		

		// initialiseEvaluation allocates its arrays once, sized by this count, so conditions must
		// not be added after this point.
		this.numberOfConditions = this.conditions.size();
	}
	
	public void initialiseEvaluation()
	{
		// Arrays are created only on the first evaluation and are reused after that.
		if(this.current_nr == null)
			this.current_nr = new int[this.numberOfConditions]; 
		if(this.last_nr == null)
			this.last_nr = new int[this.numberOfConditions]; 
		if(this.last_nr_pos == null)
			this.last_nr_pos = new int[this.numberOfConditions]; 
		if(this.last_nr_ini == null)
			this.last_nr_ini = new int[this.numberOfConditions]; 
		if(this.consecutive == null)
			this.consecutive = new int[this.numberOfConditions]; 
		if(this.consecutive_ini == null)
			this.consecutive_ini = new int[this.numberOfConditions]; 
		if(this.total == null)
			this.total = new int[this.numberOfConditions]; 
		if(this.de_juiste_plaats == null)
			this.de_juiste_plaats = new int[this.numberOfConditions]; 
		if(this.pert_nr == null)
			this.pert_nr = new int[this.numberOfConditions][];
		if(this.event == null)
			this.event = new boolean[this.numberOfConditions];
		
		for(int iConditions = 0; iConditions != this.numberOfConditions;iConditions++)
		{
			//Condition voor de specifieke index ophalen
			Condition curCondition = this.conditions.get(iConditions);
			
			//Cost eerst resetten, anders worden kosten van vorige berekening blijven doortellen.
			curCondition.resetCost();
			
			//consecutive van deze Condition op 1 zetten
			this.consecutive[iConditions] = 1;
			
			//Resetten last_nr van de huidige Condition
			this.last_nr[iConditions] = curCondition.last_nr_history;
			this.last_nr_pos[iConditions] = 0;
			
			//event op false zetten
			this.event[iConditions] = false;
			
			//initialiseren van de huidige conditie in de pert_nr array, zodat hij in totaal het juiste formaat heeft.
			this.pert_nr[iConditions] = new int[curCondition.max_pert_nr.length];
			
			//De array van de totaal resetten naar nul
			this.total[iConditions] = 0;
		}			
		//Eerst de huidige schedule-violations verwijderen uit de schedule, voordat berekening begint.
		this.getSchedule().clearViolations(this.getEmployee());
	}
	
	/**
	 * Positions are walked in increasing order. A number one above the last continues the run. A
	 * bigger jump closes the run and checks it. A number equal to or below the last leaves the run
	 * length unchanged but is still counted.
	 */
	public void IntermediateEvaluation()
	{
		//Alle Conditions separaat evalueren
		for(int iConditions = 0; iConditions != this.numberOfConditions; iConditions++)
		{
			//Rooster van deze Employee uitlezen uit de schedule
			boolean[] rooster = this.getSchedule().getAssignmentsForEmployee(this.getEmployee());
			
			//Voor elke Item in het deze Employee rooster
			for(int iRooster = 0; iRooster != rooster.length; iRooster++)
			{
				//Als dit iRooster in het rooster voorkomt voor deze Employee ...
				if(rooster[iRooster]){
					
					//... dan Current_NR ophalen [tijdelijke variabele voor één loop].
					int nr = this.conditions.get(iConditions).getNumbering()[iRooster];
					
					//Toevoegen dat er in het rooster is voorgekomen wat binnen de Condition informatie is.
					if(nr != Condition.Undefined)
					{
						//event op true zetten, voor deze specifieke conditie iConditions
						this.event[iConditions] = true;
						
						// pert_nr is sized by max_pert_nr.length, so every number in a numbering
						// must be below that length.
						this.total[iConditions] = this.total[iConditions] + 1;
						
						if(nr == this.last_nr[iConditions] + 1) // Regel i
						{
							this.consecutive[iConditions]++;
						}
						
						/**
						 * Else if nr is hoger dan het vorige nr plus 1: de reeks is onderbroken.
						 */
						else if(nr > this.last_nr[iConditions]+1) // Regel ii
						{
							// The closed run ends at last_nr_pos, which is where consecutive
							// violations are reported.
							Condition curCondition = this.conditions.get(iConditions);
							/**
							 * Consecutive minimum bewaken.
							 * 
							 * Als de consecutive groter is dan nul, 
							 * EN de consecutive kleiner is dan de min_consecutive in deze Condition.
							 */
							if(consecutive[iConditions] > 0 && consecutive[iConditions] < curCondition.min_consecutive){
								
								int cost = curCondition.cost_min_consecutive;
								
								// A zero cost skips both the penalty and the violation record.
								if(cost > 0)
								{
									int val = curCondition.min_consecutive - this.consecutive[iConditions];
									
									int pen = cost * val;
									
									curCondition.penalty_min_consecutive += pen;
									
									// Creating a new violation
									Violation v = new Violation(ConstraintType.MIN_CONSECUTIVE, val, curCondition, this.last_nr_pos[iConditions], this.getSchedule(), pen);
									this.getSchedule().addViolation(this.getEmployee(), v);
								}
							}
							
							/**
							 * Consecutive max bewaken.
							 */
							if(this.consecutive[iConditions] > curCondition.max_consecutive)
							{
								int cost = curCondition.cost_max_consecutive;
								if(cost > 0)
								{
									int val = this.consecutive[iConditions] - curCondition.max_consecutive;
									int pen = cost * val;
									
									curCondition.penalty_max_consecutive += pen;

									// Creating a new violation
									Violation v = new Violation(ConstraintType.MAX_CONSECUTIVE, val, curCondition, this.last_nr_pos[iConditions], this.getSchedule(), pen);
									this.getSchedule().addViolation(this.getEmployee(), v);
								}
							}

							/**
							 * Minimale afstand tussen twee nummers bewaken.
							 */
							if(nr - this.last_nr[iConditions] - 1 < curCondition.min_between)
							{
								// The gap is the count of skipped numbers. Last 4 and nr 7 give 2,
								// so with min_between 3, val is 1 and the penalty is cost * 1.
								int cost = curCondition.cost_min_between;
								if(cost > 0)
								{
									int val = curCondition.min_between - (nr - this.last_nr[iConditions] - 1);
									int pen = cost * val;
									
									curCondition.penalty_min_between += pen;

									// Creating a new violation
									Violation v = new Violation(ConstraintType.MIN_BETWEEN, val, curCondition, this.last_nr_pos[iConditions], this.getSchedule(), pen);
									this.getSchedule().addViolation(this.getEmployee(), v);
								}
							}
							

							/**
							 * Maximale afstand tussen twee nummers bewaken.
							 */
							if(nr - this.last_nr[iConditions] - 1 > curCondition.max_between)
							{
								int cost = curCondition.cost_max_between;
								if(cost > 0)
								{
									// Unlike the run checks, this violation is placed at the
									// position that ended the gap.
									int val = (nr - this.last_nr[iConditions] - 1) - curCondition.max_between;
									int pen = cost * val;
									
									curCondition.penalty_max_between += pen;
									
									// Creating a new violation
									Violation v = new Violation(ConstraintType.MAX_BETWEEN, val, curCondition, iRooster, this.getSchedule(), pen);

									this.getSchedule().addViolation(this.getEmployee(), v);
								}
							}
							
							
							//Reeks is onderbroken, consecutive begint opnieuw bij één
							this.consecutive[iConditions] = 1;
						}
						
						//Aantal voorkomens van dit nummer ophogen
						this.pert_nr[iConditions][nr]++;
						
						//Laatste nummer onthouden.
						this.last_nr[iConditions] = nr;
						
						//Positie van het laatste nummer onthouden.
						this.last_nr_pos[iConditions] = iRooster;						
					}
				}
			}
		}
	}	
	
	/**
	 * Closes the last run of each condition and checks totals and per-number counts. Period-level
	 * violations are placed at the last time unit.
	 */
	public void finalEvaluation()
	{
		for(int iConditions = 0; iConditions != this.numberOfConditions; iConditions++)
		{
			int lastPosition = this.schedule.getSchedulingPeriod().getTimeUnitsCount() - 1;
			
			Condition curCondition = this.conditions.get(iConditions);
			/**
			 *  Totaal bewaken
			 */
			if(this.total[iConditions] > curCondition.max_total)
			{
				int cost = curCondition.cost_max_total;
				if(cost > 0)
				{
					int val = this.total[iConditions] - curCondition.max_total;
					int pen = cost * val;
					
					curCondition.penalty_max_total += pen;

					// Creating a new violation
					Violation v = new Violation(ConstraintType.MAX_TOTAL, val, curCondition, lastPosition, this.getSchedule(), pen);
					this.getSchedule().addViolation(this.getEmployee(), v);
				}
			}
			
			if(this.total[iConditions]  < curCondition.min_total)
			{
				int cost = curCondition.cost_min_total;
				if(cost > 0)
				{
					int val = curCondition.min_total - this.total[iConditions];

					int pen = cost * val;
					
					curCondition.penalty_min_total += pen;

					// Creating a new violation
					Violation v = new Violation(ConstraintType.MIN_TOTAL, val, curCondition, lastPosition, this.getSchedule(), pen);
					this.getSchedule().addViolation(this.getEmployee(), v);
				}
			}
						
			// future_nr is the number expected just after the period. If the last number seen is
			// right below it, the run continues past the end and counts one more.
			if(curCondition.future_nr != Condition.Undefined && this.last_nr[iConditions] == curCondition.future_nr-1)
				this.consecutive[iConditions]++;
			
			// Only conditions that saw a number are checked, so the starting value of 1 is never
			// charged when nothing occurred.
			if(this.event[iConditions] && this.consecutive[iConditions] > curCondition.max_consecutive)
			{
				int cost = curCondition.cost_max_consecutive;
				if(cost > 0)
				{
					int val = this.consecutive[iConditions] - curCondition.max_consecutive;
					int pen = cost * val;
					
					curCondition.penalty_max_consecutive += pen;

					// Creating a new violation
					Violation v = new Violation(ConstraintType.MAX_CONSECUTIVE, val, curCondition, lastPosition, this.getSchedule(), pen);
					this.getSchedule().addViolation(this.getEmployee(), v);
				}
			}
			
			//IF Laatste nr NIET gelijk aan Undefined en de consecutive kleiner is dan de min. consecutive (in deze conditie)
			if(this.last_nr[iConditions] != Condition.Undefined && this.consecutive[iConditions] < curCondition.min_consecutive)
			{
				int cost = curCondition.cost_min_consecutive;
				if(cost > 0)
				{
					int val = curCondition.min_consecutive - this.consecutive[iConditions];
					int pen = cost * val;
					
					curCondition.penalty_min_consecutive += pen;

					// Creating a new violation
					Violation v = new Violation(ConstraintType.MIN_CONSECUTIVE, val, curCondition, lastPosition, this.getSchedule(), pen);
					this.getSchedule().addViolation(this.getEmployee(), v);
				}
			}
			
			if(this.last_nr[iConditions] != Condition.Undefined && curCondition.future_nr != Condition.Undefined)
			{
				int cost = curCondition.cost_max_between;
				if(cost > 0)
				{
					// This is the gap to the next period's first expected number. For example,
					// future_nr 10 and last 6 give 3.
					int val = curCondition.future_nr - this.last_nr[iConditions] - 1;
					
					if(val > curCondition.max_between)
					{
						val = val - curCondition.max_between;
					
						int pen = cost * val;
						
						curCondition.penalty_max_between += pen;

						// Creating a new violation
						Violation v = new Violation(ConstraintType.MAX_BETWEEN, val, curCondition, lastPosition, this.getSchedule(), pen);
						this.getSchedule().addViolation(this.getEmployee(), v);
					}
				}
			}
			
			
			if(this.last_nr[iConditions] != Condition.Undefined && curCondition.future_nr != Condition.Undefined)
			{
				int cost = curCondition.cost_min_between;
				if(cost > 0)
				{
					int val = curCondition.future_nr - this.last_nr[iConditions] - 1;

					// A zero gap means the run carries on into the next period, so no minimum
					// spacing applies.
					if(val > 0 && val < curCondition.min_between)
					{
						val = curCondition.min_between - val;
						int pen = cost * val;
						
						curCondition.penalty_min_between += pen;

						// Creating a new violation
						Violation v = new Violation(ConstraintType.MIN_BETWEEN, val, curCondition, lastPosition, this.getSchedule(), pen);
						this.getSchedule().addViolation(this.getEmployee(), v);
					}
				}
			} 
			
			// Only numbers that occurred are checked, so unseen numbers are ignored. The violation
			// position here is the number itself, not a schedule position.
			for(int iNum = 0 ;iNum != curCondition.max_pert_nr.length; iNum++)
			{
				if(this.pert_nr[iConditions][iNum] != 0 &&  this.pert_nr[iConditions][iNum] > curCondition.max_pert_nr[iNum])
				{
					int cost = curCondition.cost_max_pert_nr;
					if(cost > 0)
					{
						int val = this.pert_nr[iConditions][iNum] - curCondition.max_pert_nr[iNum];
						int pen = cost * val;
						
						curCondition.penalty_max_pert_nr += pen;

						// Creating a new violation
						Violation v = new Violation(ConstraintType.MAX_PERT, val, curCondition, iNum, this.getSchedule(), pen);
						this.getSchedule().addViolation(this.getEmployee(), v);
					}
				}
				
				if(this.pert_nr[iConditions][iNum] != 0 && this.pert_nr[iConditions][iNum] < curCondition.min_pert_nr[iNum])
				{
					int cost = curCondition.cost_min_pert_nr;
					if(cost > 0)
					{
						int val = curCondition.min_pert_nr[iNum] - this.pert_nr[iConditions][iNum];
						int pen = cost * val;
						
						curCondition.penalty_min_pert_nr += pen;

						// Creating a new violation
						Violation v = new Violation(ConstraintType.MIN_PERT, val, curCondition, iNum, this.getSchedule(), pen);
						this.getSchedule().addViolation(this.getEmployee(), v);
					}
						
				}
			}
		}
	}
	
	/**
	 * The order matters. Initialising resets the costs and clears the employee's violations before
	 * the walk adds new ones.
	 */
	public void testCalc()
	{
		this.initialiseEvaluation();
		this.IntermediateEvaluation();
		this.finalEvaluation();
	}
	
	public int getCost(){
		// Recomputes everything first, so each call replaces the previous costs and violations.
		testCalc();
		int temp = 0;
		for(Condition c : this.conditions){
			int cCost = c.getCost();
			temp += cCost;
			
		}
		return temp;
	}
	
	/**
	 * Reads the costs from the last evaluation without recomputing them.
	 */
	public String costToString(){
		String temp = "";
		for(Condition c : this.conditions){
			int cCost = c.getCost();
			temp += " Employee: " + this.getEmployee().name + " " + c._Name + " " + cCost + "\n";
		}
		return temp;
	}
}
